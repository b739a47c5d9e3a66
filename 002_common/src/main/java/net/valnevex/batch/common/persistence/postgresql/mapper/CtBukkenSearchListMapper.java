/*
 * Declares MyBatis mapper methods for CtBukkenSearchList records, chosen either by a
 * CtBukkenSearchListExample criteria object or by the values shopcd, bkcd and roomno. The methods
 * carry no SQL annotations, so each runs the mapped statement whose id is its fully qualified
 * name.
 */
package net.valnevex.batch.common.persistence.postgresql.mapper;

import java.util.List;

import net.valnevex.batch.common.postgresql.domain.CtBukkenSearchList;
import net.valnevex.batch.common.postgresql.domain.CtBukkenSearchListExample;

import org.apache.ibatis.annotations.Param;

public interface CtBukkenSearchListMapper {
    int countByExample(CtBukkenSearchListExample example);

    /**
     * Insert, update and delete methods return the number of affected rows that MyBatis reports.
     */
    int deleteByExample(CtBukkenSearchListExample example);

    int deleteByPrimaryKey(@Param("shopcd") String shopcd, @Param("bkcd") String bkcd, @Param("roomno") String roomno);

    int insert(CtBukkenSearchList record);

    int insertSelective(CtBukkenSearchList record);

    List<CtBukkenSearchList> selectByExample(CtBukkenSearchListExample example);

    CtBukkenSearchList selectByPrimaryKey(@Param("shopcd") String shopcd, @Param("bkcd") String bkcd, @Param("roomno") String roomno);

    /**
     * The names record and example are what the statement must use, for example record.shopcd.
     */
    int updateByExampleSelective(@Param("record") CtBukkenSearchList record, @Param("example") CtBukkenSearchListExample example);

    int updateByExample(@Param("record") CtBukkenSearchList record, @Param("example") CtBukkenSearchListExample example);

    int updateByPrimaryKeySelective(CtBukkenSearchList record);

    int updateByPrimaryKey(CtBukkenSearchList record);
}
