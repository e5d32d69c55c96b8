// Stand-in for an ad SDK internal marker annotation (shrunken name "yk").
package b.a.b.b.c;

public @interface yk {
}
