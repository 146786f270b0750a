/*
 * Turns the school server's JSON into form rows and FormItem questions, and turns answers back
 * into JSON. Each call moves to Dispatchers.IO, and loadQuestions and saveAnswers both send the
 * device id from preferences along with the form id. question() maps one question object plus its
 * saved answer to a FormItem subtype, and answer() does the reverse for saving. The two must agree
 * on each kind's answer shape: a string for text, a number for scale, a JSON array of option
 * values for the multiple kinds, and one option value otherwise.
 */
package com.branelor.media.forms_v2.provider

import app.forms.FormItem
import app.forms.ItemModel
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import remote.ApiClient
import storage.SharedPreferencesManager
import java.net.URLEncoder

/**
 * The forms of a forms section, their questions with this device's answers, and saving the answers,
 * on the school's server.
 */
class FormsV2Repository(private val api: ApiClient, private val preferences: SharedPreferencesManager) {

    /** One page of the section's forms whose text holds [query], and how many forms match in all. */
    suspend fun loadForms(sectionId: Long, page: Int, size: Int, query: String): Pair<List<FormV2>, Int> =
        withContext(Dispatchers.IO) {
            // The query is URL-encoded so spaces or an ampersand stay inside the q parameter; for
            // example, "art club" is sent as art+club.
            val json = api.getObject(
                "sections/$sectionId/items?page=$page&size=$size&q=" + URLEncoder.encode(query, "UTF-8")
            )
            // getJSONArray and getInt throw JSONException when items or total is missing.
            json.getJSONArray("items").objects().map { FormV2(it.getLong("id"), it.getString("title")) } to
                json.getInt("total")
        }

    /** The form's questions, holding the answers this device saved before. */
    suspend fun loadQuestions(formId: Long): List<FormItem> = withContext(Dispatchers.IO) {
        val json = api.getObject("form?id=$formId&deviceId=" + preferences.deviceId)
        val answers = json.getJSONObject("answers")
        // opt gives null for a question that has no saved answer.
        json.getJSONArray("questions").objects().map { question(it, answers.opt(it.getString("id"))) }
    }

    /** Sends the answered questions' answers; the server refuses a missing or invalid answer. */
    suspend fun saveAnswers(formId: Long, questions: List<FormItem>) = withContext(Dispatchers.IO) {
        val answers = JSONObject()
        // Only questions passing isComplete are sent, keyed by id as a string, for example
        // {"deviceId": ..., "answers": {"12": "yes", "13": ["a","b"]}}.
        questions.filter { it.isComplete() }.forEach { answers.put(it.id.toString(), answer(it)) }
        api.send("POST", "form?id=$formId", JSONObject().put("deviceId", preferences.deviceId).put("answers", answers))
        // Makes the block's result Unit rather than whatever send returns.
        Unit
    }

    private fun question(json: JSONObject, answer: Any?): FormItem {
        val id = json.getLong("id")
        val text = json.getString("question")
        val description = json.optString("description")
        val required = json.optBoolean("required")
        // For example, a saved ["a","c"] gives picked [a, c], a saved 4 gives ["4"], and no answer
        // gives an empty list; options whose value is in picked start selected.
        val picked = (answer as? JSONArray)?.let { array -> (0 until array.length()).map { array.getString(it) } }
            ?: listOfNotNull(answer?.toString())
        val options = json.optJSONArray("options")?.objects().orEmpty().map {
            ItemModel(it.getString("text"), it.getString("value"), it.getString("value") in picked)
        }
        // Any type string other than the five named falls to the scale branch, whose getInt calls
        // throw when from or to is absent.
        return when (json.getString("type")) {
            "text" -> FormItem.TextItem(id, text, description, required, json.optInt("maxLength"), answer?.toString() ?: "")
            "single_option" -> FormItem.SingleOptionQuestion(id, text, description, required, options)
            "multiple_option" -> FormItem.MultipleOptionQuestion(id, text, description, required, options)
            "single_select" -> FormItem.SingleSelectionQuestion(id, text, description, required, options)
            "multiple_select" -> FormItem.MultipleSelectionQuestion(id, text, description, required, options)
            else -> FormItem.ScaleQuestion(id, text, description, required, json.getInt("from"), json.getInt("to"), (answer as? Number)?.toInt())
        }
    }

    private fun answer(question: FormItem): Any = when (question) {
        is FormItem.TextItem -> question.text
        is FormItem.ScaleQuestion -> question.value!!
        is FormItem.MultipleOptionQuestion, is FormItem.MultipleSelectionQuestion ->
            JSONArray(question.options.filter { it.selected }.map { it.value })
        else -> question.options.first { it.selected }.value
    }

    /**
     * getJSONObject throws if an element is not an object.
     */
    private fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }
}
