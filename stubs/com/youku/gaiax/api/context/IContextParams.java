package com.youku.gaiax.api.context;

/* Stand-in for the GaiaX template engine's render core (com.youku.gaiax): the members the container and templates call. */
public interface IContextParams {
}
