-- Run by PostgreSQL only, after postgresql.sql: the PostGIS extension and the column types that
-- the H2 used at generation time cannot parse (see DESIGN: generated table classes).
CREATE EXTENSION IF NOT EXISTS postgis;

alter table abl_bukken alter column abl_search_key type bit(1600) using abl_search_key::bit(1600);
alter table abl_bukken_search alter column abl_search_key type bit(1600) using abl_search_key::bit(1600);
alter table abl_bukken_search alter column location_geom type geometry(Point,4326) using ST_GeomFromText(location_geom,4326);
alter table abl_bukken_search alter column location_geog type geography(Point,4326) using ST_GeographyFromText(location_geog);
alter table ct_bukken alter column ct_search_key type bit(1600) using ct_search_key::bit(1600);
alter table ct_bukken_search alter column ct_search_key type bit(1600) using ct_search_key::bit(1600);
alter table ct_bukken_search alter column location_geom type geometry(Point,4326) using ST_GeomFromText(location_geom,4326);
alter table ct_bukken_search alter column location_geog type geography(Point,4326) using ST_GeographyFromText(location_geog);
alter table ct_bukken_search_list alter column ct_search_key type bit(1600) using ct_search_key::bit(1600);
alter table ct_bukken_search_list alter column location_geom type geometry(Point,4326) using ST_GeomFromText(location_geom,4326);
alter table ct_bukken_search_list alter column location_geog type geography(Point,4326) using ST_GeographyFromText(location_geog);
