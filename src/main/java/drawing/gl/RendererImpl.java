package drawing.gl;

import dispatch.RenderDispatcher;

/** RenderDispatcher with base functionality */
public final class RendererImpl extends RenderDispatcher {}
