/*
 * Holds two static registries backed by ConcurrentHashMap and keyed by int: IBaseAction objects
 * and CommandHandler callbacks. Handlers are registered by command number and later looked up by
 * dispatchCommand, which CoBridge.onScript calls for each nonzero cmd it decodes.
 */
package com.cocos.javascript.wrapper;

import androidx.annotation.Keep;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public class BaseAction {


    private static final Map<Integer, IBaseAction> baseActionMap = new ConcurrentHashMap<>();

    public static void addBaseAction(int id, IBaseAction action) {
        // ConcurrentHashMap rejects null values, so a null action throws NullPointerException; a
        // repeated id replaces the old action.
        baseActionMap.put(id, action);
    }

    public static void removeBaseAction(int id) {
        baseActionMap.remove(id);
    }

    public static IBaseAction getBaseAction(int id) {
        return baseActionMap.get(id);
    }

    public static CommandHandler getCommandHandlers(int id) {
         return commandHandlerMap.get(id);
    }

    // 命令处理器映射
    private static final Map<Integer, CommandHandler> commandHandlerMap = new ConcurrentHashMap<>();

    // 命令处理接口
    @FunctionalInterface
    public interface CommandHandler {
        /**
         * Returns whether the command was handled; dispatchCommand returns this value as is.
         */
        boolean handle(int reqId, String env,String data);
    }

    // 注册命令处理器
    public static void registerCommandHandler(int cmd, CommandHandler handler) {
        // Registering the same cmd again replaces the earlier handler, and a null handler throws
        // NullPointerException.
        commandHandlerMap.put(cmd, handler);
    }

    // 反注册命令处理器
    public static void unregisterCommandHandler(int cmd) {
        commandHandlerMap.remove(cmd);
    }

    // 检查是否存在处理器
    public static boolean hasCommandHandler(int cmd) {
        return commandHandlerMap.containsKey(cmd);
    }

    // 带数据的命令分发
    public static boolean dispatchCommand(int cmd, int reqId,String env, String data) {
        CommandHandler handler = commandHandlerMap.get(cmd);
        // An unregistered cmd yields false, which CoBridge logs as an error.
        if (handler == null) {
            return false; // 无处理器
        }
        try {
            return handler.handle(reqId,env, data);
        } catch (Exception e) {
            // Any handler exception is rethrown unchecked. onScript does not catch it, so this
            // exception reaches its caller.
            throw new RuntimeException("Command handler execution failed", e);
        }
    }

}
