/*
 * Spring configuration for the WebDAV upload test job: it turns on Spring Batch, loads batch.xml
 * and common-gazohaisin.xml, imports ModuleContext and scans this package so the step-scoped
 * tasklet becomes a bean.
 */
package net.valnevex.batch.gazohaisin.performance.test.image;

import net.valnevex.batch.gazohaisin.ModuleContext;

import org.springframework.batch.core.configuration.annotation.EnableBatchProcessing;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.ImportResource;

@Configuration
@EnableBatchProcessing
@ImportResource( { "classpath:batch.xml", "common-gazohaisin.xml" })
@ComponentScan(basePackageClasses = LaunchContext.class)
@Import(ModuleContext.class)
public class LaunchContext {
}
