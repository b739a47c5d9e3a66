/*
 * Root Spring configuration for a test batch run: turns on Spring Batch infrastructure, loads bean
 * definitions from batch.xml on the classpath, scans this package for components such as
 * TestTasklet, and imports ModuleContext's job and step.
 */
package net.valnevex.batch.gazohaisin.upload.test;

import org.springframework.batch.core.configuration.annotation.EnableBatchProcessing;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.ImportResource;

@Configuration
@EnableBatchProcessing
@ImportResource("classpath:batch.xml")
@ComponentScan(basePackageClasses=net.valnevex.batch.gazohaisin.upload.test.LaunchContext.class)
@Import(ModuleContext.class)
public class LaunchContext {
}
