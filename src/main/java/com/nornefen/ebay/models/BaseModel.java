package com.nornefen.ebay.models;

/**
 * Common type of the list models; the loading tasks hand their results on as BaseModel arrays.
 */
public class BaseModel {
}
