package com.vallelix.ui.view.html

/**
 * The attributes of one element of an HTML body (an image or a video), by name. Values can be
 * changed after the body is rendered, e.g. to give a video its playback addresses.
 */
class HtmlAttributes(attributes: Map<String, String> = emptyMap()) {

    private val values = LinkedHashMap(attributes)

    /** The value of the attribute [name], or null when the element has no such attribute. */
    fun getValue(name: String): String? = values[name]

    /**
     * Sets the attribute [name] to [value], adding it when the element does not have it; a null
     * value removes the attribute.
     */
    fun setValue(name: String, value: String?) {
        if (value == null) values.remove(name) else values[name] = value
    }

    /** Whether the element has the attribute [name]. */
    fun hasAttribute(name: String): Boolean = values.containsKey(name)

    override fun toString(): String = values.toString()
}
