package com.telrizo.controlmoduel.utils;

/** The network service discovery session of the screen-sync link that MethodChannelUtils keeps. */
public class NsdUtils {
}
