/*
 * Adds nothing beyond the query start and end callbacks of Btr3kListener.
 */
package com.telrizo.controlmoduel.model.btr3kcontrol.listener;

public interface Btr3kMoreListener extends Btr3kListener {
}
