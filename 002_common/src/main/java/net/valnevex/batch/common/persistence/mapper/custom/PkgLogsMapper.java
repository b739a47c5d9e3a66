package net.valnevex.batch.common.persistence.mapper.custom;

import net.valnevex.batch.common.domain.LogEvent;

import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.mapping.StatementType;

/**
 * （共通パッケージ）ログ出力パッケージ
 *
 */
public interface PkgLogsMapper {

    /**
     * 警告イベントをイベントログに出力する
     *
     * @param logEvent 処理名、メッセージ、備考
     */
    @Select({
            "call pkg_logs.proc_warning_event(",
            "#{syoriName, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{syoriMsg, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String}, ",
            "#{biko, mode=IN, jdbcType=VARCHAR, javaType=java.lang.String})"
    })
    @Options(statementType = StatementType.CALLABLE)
    void procWarningEvent(LogEvent logEvent);
}
