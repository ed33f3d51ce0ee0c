// Stand-in for Brigadier's suggestions: the completion texts.
package com.mojang.brigadier.suggestion;

import java.util.List;

public record Suggestions(List<String> list) {
}
