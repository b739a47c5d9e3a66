/*
 * Declares MyBatis mapper methods for UserInquiry rows, chosen by a UserInquiryExample or by a
 * uuid string. Each method runs the mapped statement with its own id.
 */
package net.valnevex.batch.common.persistence.postgresql.mapper;

import java.util.List;

import net.valnevex.batch.common.postgresql.domain.UserInquiry;
import net.valnevex.batch.common.postgresql.domain.UserInquiryExample;

import org.apache.ibatis.annotations.Param;

public interface UserInquiryMapper {
    int countByExample(UserInquiryExample example);

    int deleteByExample(UserInquiryExample example);

    /**
     * A single unannotated parameter is bound by MyBatis whatever name the statement uses for it.
     */
    int deleteByPrimaryKey(String uuid);

    int insert(UserInquiry record);

    int insertSelective(UserInquiry record);

    /**
     * The WithBLOBs variants are separate statements from their plain counterparts, so the columns
     * each reads or writes are fixed there; pick the one that covers the byte-array fields you
     * need.
     */
    List<UserInquiry> selectByExampleWithBLOBs(UserInquiryExample example);

    List<UserInquiry> selectByExample(UserInquiryExample example);

    UserInquiry selectByPrimaryKey(String uuid);

    int updateByExampleSelective(@Param("record") UserInquiry record, @Param("example") UserInquiryExample example);

    int updateByExampleWithBLOBs(@Param("record") UserInquiry record, @Param("example") UserInquiryExample example);

    int updateByExample(@Param("record") UserInquiry record, @Param("example") UserInquiryExample example);

    int updateByPrimaryKeySelective(UserInquiry record);

    int updateByPrimaryKeyWithBLOBs(UserInquiry record);

    int updateByPrimaryKey(UserInquiry record);
}
