/*
 * Declares an empty final class R$xml in this package, with no members.
 */
package com.velvovo.libtobid;

public final class R$xml {}
