// Stand-in for DataFixerUpper's Type: a data type for fixers; the mod only passes null.
package com.mojang.datafixers.types;

public abstract class Type<A> {
}
