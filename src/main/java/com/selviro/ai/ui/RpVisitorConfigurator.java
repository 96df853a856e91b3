package com.selviro.ai.ui;

import app.render.VisitorImpl;
import app.ui.listener.VisitorListener;
import app.visitor.VisitorBase;
import app.visitor.VisitorConfig;
import app.visitor.VisitorModel;
import app.visitor.VisitorNode;
import app.visitor.VisitorRegistry;

/**
 * 为 VisitorModel 节点注册访问处理，访问时换行
 */
public final class RpVisitorConfigurator extends VisitorBase {
    /**
     * Each VisitorModel node adds one line break to the output.
     */
    public static void visitNode(VisitorNode visitor, VisitorModel node) {
        ((VisitorImpl) visitor).newLine();
    }

    /**
     * Registers the listener for VisitorModel nodes only; other node types are unaffected.
     */
    @Override
    public final void configureVisitor(VisitorConfig registry) {
        ((VisitorRegistry) registry).register(VisitorModel.class, new VisitorListener());
    }
}
