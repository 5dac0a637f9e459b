/*
 * Names the five commands that the core dispatcher's invoke method receives.
 */
package cn.uc.paysdk.face;

/**
 * 核心模块的命令
 */
public enum Commands {
	InitSdk, CheckAndDownload, Pay, JsPay, ExitSdk
}
