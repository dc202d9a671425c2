package com.unity3d.player;

/**
 * Stand-in for the Unity engine's UnityPlayer, which is not rebuilt here: it prints each message
 * that the game would receive, one a line, as gameObject.methodName(message).
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println(gameObject + "." + methodName + "(" + message + ")");
    }
}
