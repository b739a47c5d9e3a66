/*
 * Spring configuration for the image upload batch job: it loads the batch and data-source XML
 * files and scans this package so the step-scoped tasklet and the prototype uploader become beans.
 * It also adds a job-parameter check and the shared helper beans that those classes have injected.
 */
package net.valnevex.batch.gazohaisin.upload.bukken;

import net.valnevex.batch.gazohaisin.ModuleContext;
import net.valnevex.batch.gazohaisin.upload.support.FilePicker;
import net.valnevex.batch.gazohaisin.upload.support.ThetaUploader;

import org.apache.tika.Tika;
import org.springframework.batch.core.JobParameters;
import org.springframework.batch.core.JobParametersInvalidException;
import org.springframework.batch.core.JobParametersValidator;
import org.springframework.batch.core.configuration.annotation.EnableBatchProcessing;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.ImportResource;
import org.springframework.util.StringUtils;

@Configuration
@EnableBatchProcessing
@ImportResource({"classpath:batch.xml",
        "common-gazohaisin.xml",
        "override-datasource-oracle.xml"})
@ComponentScan(basePackageClasses = LaunchContext.class)
@Import({ModuleContext.class})
public class LaunchContext {

    // Rejects the job before it runs unless dirsCyokuei or dirsFc holds non-whitespace text.
    // Either one alone is enough, and an empty value counts as missing.
    @Bean
    JobParametersValidator jobParametersValidator() {
        return new JobParametersValidator() {
            @Override
            public void validate(JobParameters parameters) throws JobParametersInvalidException {
                if (!StringUtils.hasText(parameters.getString("dirsCyokuei"))
                        && !StringUtils.hasText(parameters.getString("dirsFc"))) {
                    throw new JobParametersInvalidException("The JobParameters do not contain required keys: dirsCyokuei or dirsFc");
                }
            }
        };
    }

    @Bean
    FilePicker filePicker() {
        return new FilePicker();
    }

    @Bean
    ThetaUploader thetaUploader() {
        return new ThetaUploader();
    }

    // A single Tika instance is injected into every uploader, so all pool threads share it for
    // content-type detection.
    @Bean
    Tika tika() {
        return new Tika();
    }

}
