/*
 * Root configuration for this load test. It enables Spring Batch, loads batch.xml and
 * common-gazohaisin.xml, and scans this package so ImageCreateTasklet and ImageCreater become
 * beans. It imports ModuleContext, whose step1 wraps that tasklet.
 */
package net.valnevex.batch.gazohaisin.performance.test.bukken;

import net.valnevex.batch.gazohaisin.ModuleContext;

import org.springframework.batch.core.configuration.annotation.EnableBatchProcessing;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.ImportResource;

@Configuration // Bean定義クラスであることを示す
@EnableBatchProcessing // Spring Batchを有効化
@ImportResource({
        "classpath:batch.xml", "common-gazohaisin.xml" })
@ComponentScan(basePackageClasses = LaunchContext.class)
@Import(ModuleContext.class)
public class LaunchContext {

}
