package com.pelretia.salida;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Lets Gson build a typed List<BuildingNetEntity> from the buildings array.
 */
public class BuildingNetEntityListTypeToken extends TypeToken<List<BuildingNetEntity>> {
}
