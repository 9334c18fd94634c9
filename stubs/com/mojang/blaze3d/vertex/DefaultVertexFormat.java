// Stand-in for Minecraft's DefaultVertexFormat: the vertex layouts the client uses.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85815_ = new VertexFormat("position_color");     // POSITION_COLOR
    public static final VertexFormat f_85812_ = new VertexFormat("new_entity");         // NEW_ENTITY
}
