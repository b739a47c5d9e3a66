/*
 * Bootstraps the batch's Spring context. It enables Spring Batch, loads batch.xml, and scans the
 * front logic, front tasklet and common packages so that FrontHaishinTasklet's autowired logic
 * beans exist. It also imports ModuleContext, which builds the job, the partitioned step and the
 * thread pool.
 */
package net.valnevex.batch.dist.front.front;

import org.springframework.batch.core.configuration.annotation.EnableBatchProcessing;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.ImportResource;
import org.springframework.core.env.Environment;

/**
 * Launch configuration for the front haishin batch.
 */
@Configuration
@EnableBatchProcessing
@ImportResource("classpath:batch.xml")
@ComponentScan({"net.valnevex.batch.dist.front.logic", "net.valnevex.batch.dist.front.front", "net.valnevex.batch.common.tasklet",
        "net.valnevex.batch.common.logic"})
@Import(ModuleContext.class)
public class LaunchContext {

    /** Environment. */
    @Autowired
    Environment env;

    /**
     * Property placeholder configurer.
     * @return property placeholder configurer
     */
    @Bean
    static PropertyPlaceholderConfigurer configurer() {
        // The bean method is static so the configurer is created before this configuration class,
        // letting ${...} placeholders resolve in other bean definitions.
        return new PropertyPlaceholderConfigurer();
    }

}
