// Stand-in for the iFlytek SDK class com.iflytek.sparkchain.core.ast.AST (SparkChain/AIKit; not served by any registry).
package com.iflytek.sparkchain.core.ast;

public class AST {

}
