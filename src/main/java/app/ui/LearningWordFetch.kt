/*
 * Fetches the entry for a word in a given language from the API.
 */
package app.ui

import com.lorvano.app.api.ApiProvider

suspend fun LearningWordFetch(word: String, lang: String) = (ApiProvider.getApi().getLearningWord(word, lang))
