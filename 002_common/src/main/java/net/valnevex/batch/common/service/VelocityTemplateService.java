/*
 * Renders a template string against a map of values with one Velocity engine kept in a field. That
 * engine is built once after construction, configured with every key of a resource bundle copied
 * into Properties, so merge works only once that setup has run. Each merge builds a fresh context,
 * adds three helper tools, evaluates into an in-memory writer and turns any failure into one
 * checked exception type.
 */
package net.valnevex.batch.common.service;

import java.io.StringWriter;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import net.valnevex.batch.common.service.exception.VelocityTemplateException;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.exception.MethodInvocationException;
import org.apache.velocity.exception.ParseErrorException;
import org.apache.velocity.exception.ResourceNotFoundException;
import org.apache.velocity.tools.generic.DateTool;
import org.apache.velocity.tools.generic.MathTool;
import org.apache.velocity.tools.generic.NumberTool;
import org.springframework.stereotype.Service;

/**
 * VelocityTemplate用サービス<br>
 * <br>
 * テンプレート文字列とマップデータで指定したデータからマージ済み文字列を作成する<br>
 * <br>
 *
 */
@Service
public class VelocityTemplateService {

    /** Velocityエンジン */
    private VelocityEngine velocityEngine;

    /**
     * テンプレートデータにバインド情報をマージした結果を取得します.<br>
     *
     * @param templateString テンプレートデータ文字列
     * @param model バインド情報
     * @return マージ済みデータ
     * @throws VelocityTemplateException VelocityTemplate関連の例外
     */
    public String merge(String templateString, Map<String, Object> model) throws VelocityTemplateException {
        try (StringWriter out = new StringWriter()) {
            // Each call gets its own context, so values put for one merge do not carry over to the
            // next.
            VelocityContext velocityContext = new VelocityContext(model);

            // These tools are put after the model, so a model key with the same name as a tool is
            // replaced; templates reach them by these names, e.g. $NumberTool.
            velocityContext.put("NumberTool", new NumberTool());
            velocityContext.put("DateTool", new DateTool());
            velocityContext.put("MathTool", new MathTool());

            // Merge
            velocityEngine.evaluate(velocityContext, out, "", templateString);
            out.flush();

            return out.toString();
        } catch (ResourceNotFoundException e) {
            throw new VelocityTemplateException(e.getMessage(), e);
        } catch (ParseErrorException e) {
            throw new VelocityTemplateException(e.getMessage(), e);
        } catch (MethodInvocationException e) {
            throw new VelocityTemplateException(e.getMessage(), e);
        } catch (Exception e) {
            // Any other failure, unchecked ones included, is wrapped too, so callers only ever see
            // VelocityTemplateException.
            throw new VelocityTemplateException(e.getMessage(), e);
        }
    }

    /**
     * リソースバンドルの設定でVelocityエンジンを初期化します.<br>
     *
     * @throws Exception 初期化に失敗した場合
     */
    @PostConstruct
    protected void afterPropertiesSet() throws Exception {
        velocityEngine = new VelocityEngine();
        ResourceBundle resource = ResourceBundle.getBundle("net.valnevex.batch.common.service.velocity");
        Properties props = new Properties();
        // Every bundle key is copied as is, so the engine sees exactly the bundle's settings; keys
        // the bundle lacks keep Velocity's defaults.
        for (String key : resource.keySet()) {
            props.put(key, resource.getObject(key));
        }
        // Until this runs, velocityEngine is null, and merge would end in a NullPointerException
        // that it wraps.
        velocityEngine.init(props);
    }
}
