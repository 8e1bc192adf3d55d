/*
 * An empty class whose type alone carries the meaning, used as an event marker.
 */
package base.theme

class ThemeChangedEvent
