// Stand-in for Blaze3D's RenderPipeline: only its name; no shaders or GPU state.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
