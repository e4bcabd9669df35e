package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player (the engine is not rebuilt here). UnitySendMessage
 * prints what the C# side would receive and keeps it, as "gameObject/method: message", in sent.
 */
public class UnityPlayer {

    public static final List<String> sent = new ArrayList<>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "/" + method + ": " + message;
        System.out.println("UnitySendMessage " + line);
        sent.add(line);
    }
}
