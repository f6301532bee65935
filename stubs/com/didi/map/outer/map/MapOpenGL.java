// Stand-in for the map renderer SDK: marks a view that renders the map with OpenGL.
package com.didi.map.outer.map;

public interface MapOpenGL {
}
