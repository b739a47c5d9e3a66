package net.valnevex.batch.dist.master.shop;

import org.springframework.batch.core.configuration.annotation.EnableBatchProcessing;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.ImportResource;

/**
 * 起動用SpringContext
 * 
 */
@Configuration
@EnableBatchProcessing
@ImportResource({"classpath:batch.xml","classpath:support-ppc.xml"})
@ComponentScan(basePackages = {"net.valnevex.batch.dist.master.logic", "net.valnevex.batch.dist.master.shop",
    "net.valnevex.batch.common.geo", "net.valnevex.batch.common.tasklet", "net.valnevex.batch.common.logic"})
@Import(value = {ModuleContext.class})
public class LaunchContext {
}
