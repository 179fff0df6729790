package org.appcelerator.kroll.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the Titanium runtime: the annotations that mark what scripts can reach.
 */
public @interface Kroll
{
	@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
	@interface module {}

	@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
	@interface topLevel {}

	@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.TYPE)
	@interface proxy
	{
		/**
		 * Unlike Titanium's own annotation, creatableInModule has no default value in this stub,
		 * so every use of the proxy annotation must name its module.
		 */
		Class<?> creatableInModule();
	}

	@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD)
	@interface method {}

	@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD)
	@interface getProperty {}

	@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD)
	@interface setProperty {}

	@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD)
	@interface onAppCreate {}
}
