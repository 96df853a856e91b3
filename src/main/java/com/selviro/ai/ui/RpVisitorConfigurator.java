package com.selviro.ai.ui;

import org.commonmark.node.SoftLineBreak;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonVisitor;

/**
 * 为 SoftLineBreak 节点注册访问处理，访问时换行
 */
public final class RpVisitorConfigurator extends AbstractMarkwonPlugin {
    /**
     * Each SoftLineBreak node adds one line break to the output.
     */
    public static void visitNode(MarkwonVisitor visitor, SoftLineBreak node) {
        visitor.forceNewLine();
    }

    /**
     * Registers the listener for SoftLineBreak nodes only; other node types are unaffected.
     */
    @Override
    public final void configureVisitor(MarkwonVisitor.Builder registry) {
        registry.on(SoftLineBreak.class, RpVisitorConfigurator::visitNode);
    }
}
