/*
 * Empty final class with no fields or methods; it carries only its name.
 */
package com.ef.mediahub;

@SuppressWarnings("unused")
public final class MediahubApplication_ComponentTreeDeps {
}
