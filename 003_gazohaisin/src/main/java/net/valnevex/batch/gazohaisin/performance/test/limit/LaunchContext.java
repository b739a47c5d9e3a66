/*
 * Spring configuration for the S3 upload test job: it enables Spring Batch, imports ModuleContext,
 * scans this package for the tasklet and loads the XML files listed below, with the Oracle
 * datasource file listed last so its same-named beans can replace common ones.
 */
package net.valnevex.batch.gazohaisin.performance.test.limit;

import net.valnevex.batch.gazohaisin.ModuleContext;

import org.springframework.batch.core.configuration.annotation.EnableBatchProcessing;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.ImportResource;

@Configuration
@EnableBatchProcessing
@ImportResource( { "classpath:batch.xml", "common-gazohaisin.xml", "override-datasource-oracle.xml" })
@ComponentScan(basePackageClasses = LaunchContext.class)
@Import(ModuleContext.class)
public class LaunchContext {
}
