/*
 * Hooks into MyBatis Generator's per-table callbacks, where returning false drops that generated
 * item. Each Example class gains a forUpdate flag with accessors, and both selectByExample
 * mappings get a trailing conditional clause reading that flag. The Example, record and client
 * hooks all ask exists(), so a type with a source file under a configured directory is skipped.
 */
package net.valnevex.batch.mbg;

import java.io.File;
import java.util.List;

import org.mybatis.generator.api.IntrospectedTable;
import org.mybatis.generator.api.PluginAdapter;
import org.mybatis.generator.api.dom.java.Field;
import org.mybatis.generator.api.dom.java.FullyQualifiedJavaType;
import org.mybatis.generator.api.dom.java.Interface;
import org.mybatis.generator.api.dom.java.JavaVisibility;
import org.mybatis.generator.api.dom.java.Method;
import org.mybatis.generator.api.dom.java.Parameter;
import org.mybatis.generator.api.dom.java.TopLevelClass;
import org.mybatis.generator.api.dom.xml.Attribute;
import org.mybatis.generator.api.dom.xml.TextElement;
import org.mybatis.generator.api.dom.xml.XmlElement;

/**
 * Generator plugin for the table classes.
 * <ul>
 * <li>Every Example gets {@code setForUpdate(boolean)}; selectByExample then ends with {@code for update}.</li>
 * <li>A class whose source already stands in one of the directories of the property
 * {@code existingSources} (comma separated) is not generated, so the hand-kept one is compiled.</li>
 * </ul>
 */
public class TableClassPlugin extends PluginAdapter {

    /**
     * Needs no settings: if existingSources is absent, nothing counts as existing.
     */
    public boolean validate(List<String> warnings) {
        return true;
    }

    @Override
    public boolean modelExampleClassGenerated(TopLevelClass topLevelClass, IntrospectedTable introspectedTable) {
        // The field and accessors are added before the existence check, so they only reach output
        // when the Example is generated; a hand-kept Example needs its own forUpdate property for
        // the mapper's test to read.
        Field field = new Field("forUpdate", FullyQualifiedJavaType.getBooleanPrimitiveInstance());
        field.setVisibility(JavaVisibility.PROTECTED);
        topLevelClass.addField(field);

        Method setter = new Method("setForUpdate");
        setter.setVisibility(JavaVisibility.PUBLIC);
        setter.addParameter(new Parameter(FullyQualifiedJavaType.getBooleanPrimitiveInstance(), "forUpdate"));
        setter.addBodyLine("this.forUpdate = forUpdate;");
        topLevelClass.addMethod(setter);

        Method getter = new Method("isForUpdate");
        getter.setVisibility(JavaVisibility.PUBLIC);
        getter.setReturnType(FullyQualifiedJavaType.getBooleanPrimitiveInstance());
        getter.addBodyLine("return forUpdate;");
        topLevelClass.addMethod(getter);
        // False makes the generator skip this Example, discarding the members added above.
        return !exists(topLevelClass.getType());
    }

    @Override
    public boolean sqlMapSelectByExampleWithoutBLOBsElementGenerated(XmlElement element,
            IntrospectedTable introspectedTable) {
        // Appended after the elements the generator already placed, so the clause closes the
        // statement.
        element.addElement(forUpdate());
        return true;
    }

    @Override
    public boolean sqlMapSelectByExampleWithBLOBsElementGenerated(XmlElement element,
            IntrospectedTable introspectedTable) {
        // The variant with BLOB columns gets the same clause, so both selects lock alike.
        element.addElement(forUpdate());
        return true;
    }

    @Override
    public boolean modelBaseRecordClassGenerated(TopLevelClass topLevelClass, IntrospectedTable introspectedTable) {
        return !exists(topLevelClass.getType());
    }

    @Override
    public boolean clientGenerated(Interface interfaze, TopLevelClass topLevelClass,
            IntrospectedTable introspectedTable) {
        // Only the Java interface is suppressed; the XML map is still written, since
        // sqlMapGenerated keeps the adapter default.
        return !exists(interfaze.getType());
    }

    /**
     * Yields an if element with test forUpdate around the text for update, evaluated against the
     * Example passed to the select.
     */
    private static XmlElement forUpdate() {
        XmlElement ifElement = new XmlElement("if");
        ifElement.addAttribute(new Attribute("test", "forUpdate"));
        ifElement.addElement(new TextElement("for update"));
        return ifElement;
    }

    private boolean exists(FullyQualifiedJavaType type) {
        // Read on each call; the empty default splits into one blank entry, which the trim check
        // skips, so false results.
        String dirs = getProperties().getProperty("existingSources", "");
        // A type a.b.Foo becomes a/b/Foo.java with the platform separator, looked up under each
        // directory as a source root.
        String path = type.getFullyQualifiedName().replace('.', File.separatorChar) + ".java";
        for (String dir : dirs.split(",")) {
            // Spaces around commas are trimmed; the first directory holding a regular file ends
            // the search.
            if (!dir.trim().isEmpty() && new File(dir.trim(), path).isFile()) {
                return true;
            }
        }
        return false;
    }
}
