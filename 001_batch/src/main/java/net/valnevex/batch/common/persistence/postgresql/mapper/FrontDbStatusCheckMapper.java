/*
 * Runs a query returning the database's current date, used to check that the connection responds.
 */
package net.valnevex.batch.common.persistence.postgresql.mapper;

import java.util.Date;

import org.apache.ibatis.annotations.Select;

public interface FrontDbStatusCheckMapper {

    /**
     * 正常稼働確認用データ取得SQL
     * @return 現在日付
     */
    @Select("SELECT current_date")
    Date selectCurrentDate();

}
