#!/usr/bin/env bash
# git merge driver for out-of-build.txt: the merged list is the lines that both sides still hold.
set -eu
grep -xF -f "$3" "$2" > "$2.merged" || true
mv "$2.merged" "$2"
