/*
 * Empty marker interface for model types; it declares no methods.
 */
package com.telrizo.controlmoduel.base;

public interface BaseModel {

}
