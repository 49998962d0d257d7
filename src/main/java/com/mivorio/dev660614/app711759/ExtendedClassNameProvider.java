package com.mivorio.dev660614.app711759;

/*
 * Extended interface for providing class names to a given Context.
 */
public interface ExtendedClassNameProvider extends ClassNameProvider {

}
