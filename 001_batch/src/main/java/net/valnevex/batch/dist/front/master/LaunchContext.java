/*
 * Root Spring configuration for the front master batch. It enables Spring Batch, adds the beans
 * from batch.xml, scans the front logic, front master and common tasklet and logic packages, and
 * imports ModuleContext for the job and step wiring. It also declares a property placeholder
 * configurer and a KeisaiBukkenHaishinSakuseiTasklet bean.
 */
package net.valnevex.batch.dist.front.master;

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
 * Spring JavaConfig設定クラス。<br />
 * - バッチの起動に必要なJobRepository、DataSource系の設定を行う。
 */
@Configuration
@EnableBatchProcessing
@ImportResource("classpath:batch.xml")
@ComponentScan({
    "net.valnevex.batch.dist.front.logic",
    "net.valnevex.batch.dist.front.master",
    "net.valnevex.batch.common.tasklet",
    "net.valnevex.batch.common.logic"
})
@Import(ModuleContext.class)
public class LaunchContext {

    /**
     * プロパティ取得用
     */
    @Autowired
    Environment env;

    /**
     * プロパティプレースホルダ設定Bean
     * 
     * @return PropertyPlaceholderConfigurer
     */
    @Bean
    static PropertyPlaceholderConfigurer configurer(){
        // Declared static so that Spring can create this factory post-processor before it
        // instantiates the rest of this configuration class.
        return new PropertyPlaceholderConfigurer();
    }

    
    /**
     * 掲載物件面版データ反映Tasklet
     * 
     * @return KeisaiBukkenHaishinSakuseiTasklet 掲載物件面版データ反映Tasklet
     */
    @Bean
    KeisaiBukkenHaishinSakuseiTasklet keisaiBukkenHaishinSakuseiTasklet() {
        // Created with new; its @Autowired logic field is filled by the container once the object
        // is registered as a bean.
        return new KeisaiBukkenHaishinSakuseiTasklet();
    }
}
