package net.valnevex.batch.dist.master.bukken;

import org.springframework.batch.core.configuration.annotation.EnableBatchProcessing;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.ImportResource;

/**
 * Spring JavaConfig設定クラス。<br>
 * - バッチの起動に必要なDataSource関連の設定を行う。<br>
 */
@Configuration
@EnableBatchProcessing
@ImportResource("classpath:batch.xml")
@ComponentScan({
    "net.valnevex.batch.dist.master.logic", "net.valnevex.batch.dist.master.bukken",
    "net.valnevex.batch.common.geo",
    "net.valnevex.batch.common.tasklet", "net.valnevex.batch.common.logic",
    "net.valnevex.batch.common.service"
})
@Import(ModuleContext.class)
public class LaunchContext {
}
