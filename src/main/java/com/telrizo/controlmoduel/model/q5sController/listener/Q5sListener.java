/*
 * Empty marker type that bounds the generic listener type of Q5sModel.
 */
package com.telrizo.controlmoduel.model.q5sController.listener;

public interface Q5sListener {

}
