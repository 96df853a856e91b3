package com.telrizo.controlmoduel.model.eh3control.listener;

/**
 * Base of the EH3 page callbacks. It declares nothing itself; each page's listener adds its own.
 */
public interface Eh3Listener {
}
