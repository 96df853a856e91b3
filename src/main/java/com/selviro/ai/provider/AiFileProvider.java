/*
 * Subclass of the library FileProvider with no added behaviour.
 */
package com.selviro.ai.provider;

import androidx.core.content.FileProvider;

/**
 * 文件提供者
 */
public final class AiFileProvider extends FileProvider {

    public static final int VERSION = 0;

}
