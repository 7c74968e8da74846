// Stand-in for Mojang's LogUtils: hands out slf4j loggers named after the calling class.
package com.mojang.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logger access as Minecraft code does it.
 */
public class LogUtils
{
    private static final StackWalker STACK_WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

    /**
     * The logger of the class calling this method.
     */
    public static Logger getLogger()
    {
        return LoggerFactory.getLogger(STACK_WALKER.getCallerClass());
    }
}
