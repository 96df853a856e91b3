// Stand-in for the iFlytek SparkChain SDK interface com.iflytek.sparkchain.core.ast.AstCallbacks.
package com.iflytek.sparkchain.core.ast;

public interface AstCallbacks {
    void onResult(AST.ASTResult result, Object usrTag);

    void onError(AST.ASTError error, Object usrTag);
}
