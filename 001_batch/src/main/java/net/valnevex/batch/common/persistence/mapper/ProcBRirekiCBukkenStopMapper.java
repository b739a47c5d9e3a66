/*
 * Invokes the stored procedure PROC_B_RIREKI_C_BUKKEN_STOP for one room key.
 */
package net.valnevex.batch.common.persistence.mapper;

import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.mapping.StatementType;

public interface ProcBRirekiCBukkenStopMapper {

    /**
     * The room key is the only argument and is IN-only, so the call hands nothing back.
     */
    @Select({
            "call PROC_B_RIREKI_C_BUKKEN_STOP(",
            "#{roomKey, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String} ",
            ")",
    })
    @Options(statementType = StatementType.CALLABLE)
    void callBukkenStop(String roomKey);

}
