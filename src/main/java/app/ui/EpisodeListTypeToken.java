/*
 * Captures the full generic type of an episode list so Gson can deserialize into it.
 */
package app.ui;

import com.google.gson.reflect.TypeToken;
import com.lorvano.app.models.Episode;

import java.util.List;

public final class EpisodeListTypeToken extends TypeToken<List<? extends Episode>> {
}
