package net.valnevex.batch.gazohaisin.remove.bukken;

import net.valnevex.batch.gazohaisin.ModuleContext;

import org.springframework.batch.core.configuration.annotation.EnableBatchProcessing;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.ImportResource;

/**
 * Spring Batch起動クラス（物件過去画像削除）
 * 
 */
@Configuration
@EnableBatchProcessing
@ImportResource({ "classpath:batch.xml", "common-gazohaisin.xml" })
@ComponentScan(basePackageClasses = LaunchContext.class)
@Import(ModuleContext.class)
public class LaunchContext {
}
