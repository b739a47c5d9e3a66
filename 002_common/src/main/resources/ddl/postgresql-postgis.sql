-- Run by PostgreSQL only, after postgresql.sql: the PostGIS extension and the column types that
-- the H2 used at generation time cannot parse, and the archive of the front listings with its
-- PL/pgSQL functions (no table classes are generated from this file).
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

-- Archive of the front listings. The front job (dist.front.front) calls front_access_before before
-- it deletes the front rows of a room and front_access_after after it has inserted them again
-- (NEW/UPDATE only), both in the transaction of that room on one front database (ArchiveMapper).
-- A listing that leaves the front (DELETE) is kept here as it last stood (its ct_bukken row in
-- the VALNEVEX front, its abl_bukken row in the ABLE front, as JSON); a room listed again leaves
-- the archive. The functions return 0 when done and 1 for a front send result kbn they do not
-- handle; any result but 0 makes the job roll back the room.
create table bukken_archive (
    shopcd varchar(100) not null,
    bkcd varchar(100) not null,
    roomno varchar(100) not null,
    building_cd varchar(100),
    front_send_result_kbn varchar(1) not null,
    archive_dt timestamp not null,
    bukken jsonb not null
);
create index bukken_archive_room on bukken_archive (shopcd, bkcd, roomno);

-- front_send_result_kbn: '1' NEW, '2' UPDATE, '3' DELETE, '4' NOTTARGET (FrontSendResultKbn)
create or replace function front_access_before(p_front_send_result_kbn varchar, p_building_cd varchar,
        p_shopcd varchar, p_bkcd varchar, p_roomno varchar) returns integer language plpgsql as $$
begin
    if coalesce(p_front_send_result_kbn, '') not in ('1', '2', '3', '4') then
        return 1;
    end if;
    if p_front_send_result_kbn = '3' then
        insert into bukken_archive (shopcd, bkcd, roomno, building_cd, front_send_result_kbn, archive_dt, bukken)
        select p_shopcd, p_bkcd, p_roomno, p_building_cd, p_front_send_result_kbn, localtimestamp, to_jsonb(b)
          from ct_bukken b where b.shopcd = p_shopcd and b.bkcd = p_bkcd and b.roomno = p_roomno
        union all
        select p_shopcd, p_bkcd, p_roomno, p_building_cd, p_front_send_result_kbn, localtimestamp, to_jsonb(b)
          from abl_bukken b where b.shopcd = p_shopcd and b.bkcd = p_bkcd and b.roomno = p_roomno;
    end if;
    return 0;
end
$$;

create or replace function front_access_after(p_front_send_result_kbn varchar, p_building_cd varchar,
        p_shopcd varchar, p_bkcd varchar, p_roomno varchar) returns integer language plpgsql as $$
begin
    if coalesce(p_front_send_result_kbn, '') not in ('1', '2') then
        return 1;
    end if;
    delete from bukken_archive where shopcd = p_shopcd and bkcd = p_bkcd and roomno = p_roomno;
    return 0;
end
$$;
