/*
 * Generic one-way conversion from a value of type F to a value of type T.
 */
package com.ef.mediahub.convertors;

public interface IConverter<F, T> {

	T convert(F from);
}
